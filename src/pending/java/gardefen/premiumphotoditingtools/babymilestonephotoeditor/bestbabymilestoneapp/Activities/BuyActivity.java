package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities; public class BuyActivity extends androidx.appcompat.app.AppCompatActivity {}
